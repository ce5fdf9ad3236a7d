// Stand-in for the AIR runtime's Java API (com.adobe.fre), which can't be had here: only the
// members this extension calls. It holds an ActionScript Boolean, int, Number or String; a getter
// asked for another type throws, as the runtime's do. The AIR runtime brings the real class; this
// one stays out of the jar.
package com.adobe.fre;

public class FREObject
{
	private final Object _value;

	private FREObject( Object value )
	{
		_value = value;
	}

	public static FREObject newObject( boolean value )
	{
		return new FREObject(value);
	}

	public static FREObject newObject( int value )
	{
		return new FREObject(value);
	}

	public static FREObject newObject( double value )
	{
		return new FREObject(value);
	}

	public static FREObject newObject( String value )
	{
		return new FREObject(value);
	}

	public String getAsString()
	{
		return as(String.class);
	}

	public boolean getAsBool()
	{
		return as(Boolean.class);
	}

	public int getAsInt()
	{
		return as(Integer.class);
	}

	/** An ActionScript int is a Number too. */
	public double getAsDouble()
	{
		return _value instanceof Integer ? (Integer) _value : as(Double.class);
	}

	private <T> T as( Class<T> type )
	{
		if (!type.isInstance(_value))
		{
			throw new IllegalStateException("type mismatch: " + _value + " is not a " + type.getSimpleName());
		}
		return type.cast(_value);
	}

	@Override
	public String toString()
	{
		return String.valueOf(_value);
	}
}
