/*
 * Serializable holder for five strings describing a resource, set and read through plain
 * accessors. reference can be set here but has no getter.
 */
package eu.nornevio.data;

import java.io.Serializable;

public final class Resource implements Serializable
{
	private String reference;
	private String category;
	private String description;
	private String title;
	private String source;

	public final String getSource()
	{
		return source;
	}

	public final void setReference(String value)
	{
		reference = value;
	}

	public final String getTitle()
	{
		return title;
	}

	public final void setSource(String value)
	{
		source = value;
	}

	public final String getDescription()
	{
		return description;
	}

	public final void setTitle(String value)
	{
		title = value;
	}

	public final String getCategory()
	{
		return category;
	}

	public final void setDescription(String value)
	{
		description = value;
	}

	public final void setCategory(String value)
	{
		category = value;
	}
}
