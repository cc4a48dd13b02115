/*
 * Declares a final class with no declared members.
 */
package eu.nornevio.alatinofree.core;

public final class LayoutParamsHelper {

}
