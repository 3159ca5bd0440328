/*
 * Wraps one typed database property value. An abstract base keeps a type tag, and its accessors
 * each throw a type-mismatch error; each nested subclass holds the boxed value and overrides only
 * the accessor for its own type. fromValueObject builds the matching subclass from a wire
 * ValueObject, getValue returns the value boxed by tag, and appendTo writes a readable form into a
 * StringBuilder. The tag, not the subclass, picks which accessor runs, so the two must agree.
 */
package com.torsanex;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

abstract class BigDBValue {
	
	/**
	 * T only labels the expected value type. The constructor accepts any Object, so a mismatched
	 * value shows up later as a ClassCastException when an accessor casts it.
	 */
	public static class Base<T> extends BigDBValue {

		public Base(BigDBValueType type, final java.lang.Object value) {
			this.type = type;
			this.value = value;
		}

		/**
		 * Set once in the constructor and cast by the accessors. A null value makes the primitive
		 * accessors, such as asInt or asLong, throw NullPointerException on unboxing.
		 */
		public final java.lang.Object value;
	}

	/**
	 * This nested String, like Long, Float, Double and Object below, shadows the java.lang type of
	 * the same name inside BigDBValue, which is why java.lang types are written in full here.
	 */
	public static class String extends Base<java.lang.String> {
		public String(BigDBValueType type, java.lang.Object value) {
			super(type, value);
		}

		@Override
		public final java.lang.String asString() {
			return (java.lang.String)value;
		}
	}
	
	public static class Int extends Base<Integer> {
		public Int(BigDBValueType type, java.lang.Object value) {
			super(type, value);
		}

		@Override
		public final int asInt() {
			return (Integer)value;
		}
	}

	/**
	 * Holds a signed Java Integer just like Int; only the tag and the accessor name differ.
	 */
	public static class UInt extends Base<Integer> {
		public UInt(BigDBValueType type, java.lang.Object value) {
			super(type, value);
		}

		@Override
		public final int asUInt() {
			return (Integer)value;
		}
	}

	public static class Long extends Base<java.lang.Long> {
		public Long(BigDBValueType type, java.lang.Object value) {
			super(type, value);
		}

		@Override
		public final long asLong() {
			return (java.lang.Long)value;
		}
	}

	public static class Bool extends Base<Boolean> {
		public Bool(BigDBValueType type, java.lang.Object value) {
			super(type, value);
		}

		@Override
		public final boolean asBoolean() {
			return (Boolean)value;
		}
	}

	public static class Float extends Base<java.lang.Float> {
		public Float(BigDBValueType type, java.lang.Object value) {
			super(type, value);
		}

		@Override
		public final float asFloat() {
			return (java.lang.Float)value;
		}
	}

	public static class Double extends Base<java.lang.Double> {
		public Double(BigDBValueType type, java.lang.Object value) {
			super(type, value);
		}

		@Override
		public final double asDouble() {
			return (java.lang.Double)value;
		}
	}

	public static class ByteArray extends Base<byte[]> {
		public ByteArray(BigDBValueType type, java.lang.Object value) {
			super(type, value);
		}

		@Override
		public final byte[] asByteArray() {
			return (byte[])value;
		}
	}

	public static class DateTime extends Base<Date> {
		public DateTime(BigDBValueType type, java.lang.Object value) {
			super(type, value);
		}

		@Override
		public final Date asDateTime() {
			return (Date)value;
		}
	}

	public static class Array extends Base<DatabaseArray> {
		public Array(BigDBValueType type, java.lang.Object value) {
			super(type, value);
		}

		@Override
		public final DatabaseArray asArray() {
			return (DatabaseArray)value;
		}
	}

	public static class Object extends Base<DatabaseObject> {
		public Object(BigDBValueType type, java.lang.Object value) {
			super(type, value);
		}

		@Override
		public final DatabaseObject asObject() {
			return (DatabaseObject)value;
		}
	}

	/**
	 * Returns the value boxed, chosen by the tag. A tag that does not match the subclass throws
	 * the type-mismatch TorsaNexError, and a null tag throws NullPointerException from the switch.
	 */
	public final java.lang.Object getValue() throws TorsaNexError {
		switch (this.type) {
		case String: return this.asString();
		case Int: return this.asInt();
		case UInt: return this.asUInt();
		case Long: return this.asLong();
		case Bool: return this.asBoolean();
		case Float: return this.asFloat();
		case Double: return this.asDouble();
		case ByteArray: return this.asByteArray();
		case DateTime: return this.asDateTime();
		case Array: return this.asArray();
		case Obj: return this.asObject();
		}
		throw new TorsaNexError(ErrorCode.GeneralError,"Unknown DbValueType:"+this.type);
	}

	/**
	 * Chooses the subclass by the ordinal of valueObj.type, so that enum's constants must stay in
	 * the order String, Int, UInt, Long, Bool, Float, Double, ByteArray, DateTime, array, object,
	 * as cases 0 to 10 assume. Reordering them builds the wrong subclass. Any other ordinal throws
	 * RuntimeException rather than TorsaNexError, and a null valueObj or type throws
	 * NullPointerException.
	 */
	public static Base fromValueObject(TorsaNexChannelGenerated.ValueObject valueObj)
	{
		Base dbValue;
		switch (valueObj.type.ordinal())
		{
			case 0:
				dbValue = new BigDBValue.String(BigDBValueType.String, valueObj.stringValue);
				break;
			case 1:
				dbValue = new BigDBValue.Int(BigDBValueType.Int, valueObj.intValue);
				break;
			case 2:
				dbValue = new BigDBValue.UInt(BigDBValueType.UInt, valueObj.uintValue);
				break;
			case 3:
				dbValue = new BigDBValue.Long(BigDBValueType.Long, valueObj.longValue);
				break;
            case 4:
				dbValue = new BigDBValue.Bool(BigDBValueType.Bool, valueObj.boolValue);
                break;
			case 5:
				dbValue = new BigDBValue.Float(BigDBValueType.Float, valueObj.floatValue);
				break;
			case 6:
				dbValue = new BigDBValue.Double(BigDBValueType.Double, valueObj.doubleValue);
				break;
			case 7:
				dbValue = new BigDBValue.ByteArray(BigDBValueType.ByteArray, valueObj.byteArrayValue);
                break;
			case 8:
            {
				// The Date constructor reads dateTimeValue as milliseconds since the Unix epoch.
				Date dt = new Date(valueObj.dateTimeValue);
                dbValue = new BigDBValue.DateTime(BigDBValueType.DateTime, dt);
            }
				break;
            case 9:
            {
				// index starts at 0 and is raised only by the loop below, so a wire array with no
				// entries gets length 0.
				DatabaseArray dsArray = new DatabaseArray(0);
				dsArray.index = 0;
				DatabaseCore.ArrayDatabaseCore core = new DatabaseCore.ArrayDatabaseCore(0);
				core.source = valueObj.arrayValue;
				core.entries = null;
				dsArray.core = core;

                // the array length is one past the highest index in use
                for (Iterator it = ((LinkedHashMap) core.getEntries()).keySet().iterator(); it.hasNext();)
                {
                    int idx = (Integer)it.next();
                    dsArray.index = java.lang.Math.max(dsArray.index, idx+1);
                }
                dbValue = new BigDBValue.Array(BigDBValueType.Array, dsArray);
                break;
            }
            case 10:
                // Wire object values get the Obj tag, the same constant that getValue and appendTo
                // match on.
                dbValue = new BigDBValue.Object(BigDBValueType.Obj, new DatabaseObject(valueObj.objectValue));
                break;
            default:
				throw new RuntimeException("Unknown DbValueType:" + valueObj.type);
		}
		return dbValue;
	}

	/**
	 * Base versions of the accessors each only build and throw a type-mismatch error, and every
	 * value subclass overrides exactly one. For example, asInt on a String value fails with a
	 * message naming "an integer" and the String tag.
	 */
	public int asUInt() throws TorsaNexError {
		throw typeMismatch("an uint");
	}
	
	public int asInt() throws TorsaNexError {
		throw typeMismatch("an integer");
	}
	
	public java.lang.String asString() throws TorsaNexError {
		throw typeMismatch("a string");
	}
	
	public long asLong() throws TorsaNexError {
		throw typeMismatch("a long");
	}
	
	public float asFloat() throws TorsaNexError {
		throw typeMismatch("a float");
	}
	
	public double asDouble() throws TorsaNexError {
		throw typeMismatch("a double");
	}
	
	public byte[] asByteArray() throws TorsaNexError {
		throw typeMismatch("a byte array (byte[])");
	}
	
	public Date asDateTime() throws TorsaNexError {
		throw typeMismatch("a datetime");
	}
	
	public boolean asBoolean() throws TorsaNexError {
		throw typeMismatch("a boolean");
	}
	
	public DatabaseArray asArray() throws TorsaNexError {
		throw typeMismatch("an array");
	}
	
	public DatabaseObject asObject() throws TorsaNexError {
		throw typeMismatch("an object");
	}

    /**
     * Strings are quoted, numbers and booleans go through StringBuilder.append, byte arrays become
     * a fixed placeholder, and dates use Date.toString. Arrays and objects pass text and sb on to
     * their core's appendTo; text is used only for that.
     */
    public final void appendTo(java.lang.String text, StringBuilder sb)
    {
        try
        {
            DatabaseCore databaseCore;
            // A null tag throws NullPointerException here, and the catch below does not stop it.
            switch (this.type)
            {
                case String:
                    sb.append("\"");
                    sb.append(this.asString());
                    sb.append("\"");
                    break;
                case Int:
                    sb.append(this.asInt());
                    break;
                case UInt:
                    sb.append(this.asUInt());
                    break;
                case Long:
                    sb.append(this.asLong());
                    break;
                case Bool:
                    sb.append(this.asBoolean());
                    break;
                case Float:
                    sb.append(this.asFloat());
                    break;
                case Double:
                    sb.append(this.asDouble());
                    break;
                case ByteArray:
                    sb.append("(byte array)");
                    break;
                case DateTime:
                    sb.append(this.asDateTime().toString());
                    break;
                case Array:
                    DatabaseArray array = this.asArray();
                    databaseCore = array.core;
                    databaseCore.appendTo(text, sb);
                    break;
                case Obj:
                    DatabaseObject object = this.asObject();
                    databaseCore = object.core;
                    databaseCore.appendTo(text, sb);
            }
        }
        catch (TorsaNexError torsaNexError)
        {
            // A tag that disagrees with the subclass makes the accessor throw. The error is caught
            // and written into sb, so appendTo never throws TorsaNexError and the caller's output
            // keeps building.
            sb.append("Error reading property: " + torsaNexError.getMessage());
        }
    }

    /**
     * Returns the error instead of throwing it. Each accessor writes "throw typeMismatch(...)",
     * which also satisfies the compiler for methods with non-void return types.
     */
    public final TorsaNexError typeMismatch(java.lang.String typeName)
	{
		return new TorsaNexError(ErrorCode.GeneralError, "The value is not " + typeName + ", it's type is: " + this.type);
	}

	/**
	 * Leaves type null; only Base's constructor sets it, and getValue and appendTo fail with
	 * NullPointerException while it stays null.
	 */
	public BigDBValue() {}

	/**
	 * Public and not final, so it can change after construction; getValue and appendTo read it
	 * again on every call.
	 */
	public BigDBValueType type;
}
