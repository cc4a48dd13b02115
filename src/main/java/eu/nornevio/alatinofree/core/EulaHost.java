package eu.nornevio.alatinofree.core;

/**
 * Interfaccia marker per le activity che mostrano l'accordo di licenza
 * all'utente.
 * 
 */
interface EulaHost {

}
