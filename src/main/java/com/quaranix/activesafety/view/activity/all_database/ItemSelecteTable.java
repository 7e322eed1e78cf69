package com.quaranix.activesafety.view.activity.all_database;

public class ItemSelecteTable
{
	/**
	 * Table's name of database
	 */
	private String name;
	/**
	 * Class of the table, used to query its rows
	 */
	private Class object_class;
	/**
	 * Count row table
	 */
	private Long countElements = null;

	/**
	 * If it is necessary show other color of text in the ListV
	 */
	private Integer color      = null;
	/**
	 * Active - true, table available
	 * display on screen
	 */
	private boolean active     = false;


	public String getResourseName()
	{
		return this.name;
	}

	public void setResourseName( String name )
	{
		this.name = name;
	}

	public Class getObjectClass()
	{
		return this.object_class;
	}

	public void setClass( Class object_class )
	{
		this.object_class = object_class;
	}

	public boolean getActive()
	{
		return this.active;
	}

	public void setActive( boolean active )
	{
		this.active = active;
	}

	public Integer getColor()
	{
		return this.color;
	}

	public void setColor( Integer color )
	{
		this.color = color;
	}

	public Long getCountElements()
	{
		return countElements;
	}

	public void setCountElements( Long countElements )
	{
		this.countElements = countElements;
	}
}
