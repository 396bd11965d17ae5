package de.dfki.util.datafield;

public class SimpleDataField extends AbstractDataField 
{
	
	private static final long serialVersionUID = -5468625941223492894L;

	/**
	 * Default constructor.
	 */
	public SimpleDataField()
	{
		super();
	}
	
	
	/**
	 * Protected copy constructor for cloning this DataField.
	 */
	protected SimpleDataField( DataField df )
	{
		super( df );
	}


	/**
	 * Clones via the copy constructor.
	 */
	public Object clone() 
	{
        // Always returns a SimpleDataField, so a subclass needs its own clone to keep its type.
        return new SimpleDataField( this );
	}

	
		
}
