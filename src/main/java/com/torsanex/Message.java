/*
 * Holds one message as a type string plus two parallel lists: the values and a byte type code for
 * each, kept in step by addValue. Values are added either through addValue with an explicit code
 * or through the varargs constructor, which picks the code from the Java type. getValue and getInt
 * read them back by index, and toString prints both lists.
 */
package com.torsanex;

import java.util.ArrayList;

/**
 * Each instance of TorsaNex Messages contains the type of the message as well
 * as a series of parameters.
 */
public class Message
{
    public final String messageType;
    /**
     * The entry at index i here and the entry at index i in types describe one value; the initial
     * capacity of 10 is not a size limit.
     */
    public final ArrayList values = new ArrayList(10);
    public final ArrayList types = new ArrayList(10);

    public final void addValue(final Object optionalData, final byte typeCode)
    {
        this.values.add(optionalData);
        this.types.add(Byte.valueOf(typeCode));
    }

    public final Object getValue(final int i)
    {
        // The check uses types.size(), which matches values.size() while only addValue appends; a
        // negative index passes this check and is rejected by ArrayList.get instead.
        if (i >= types.size())
            throw new IndexOutOfBoundsException("this message (" + this.messageType + ") only has " + types.size() + " entries.");

        try
        {
            return values.get(i);
        }
        catch (ClassCastException cce)
        {
            throw new ClassCastException("Value at index:" + i + " is a " + values.get(i).getClass().getName() + ". Value is: " + values.get(i));
        }
    }

    public final int getInt(final int index)
    {
        // Any Number is narrowed, so a Long of 5000000000 returns its low 32 bits, 705032704; a
        // non-numeric value such as a String throws ClassCastException at this cast.
        return ((Number)this.getValue(index)).intValue();
    }

    public Message(final String messageType)
    {
        this.messageType = messageType;
    }

    public Message(final String messageType, final Object... objects)
    {
        this.messageType = messageType;

        // Codes 1 and 3 are never picked here, only through addValue as the decoder uses it. A
        // null argument falls to the else branch, whose getClass call throws NullPointerException.
        for (Object obj : objects)
        {
            // type codes as written by MessageSerializer
            byte propType;
            if (obj instanceof String)
                propType = 6;
            else if (obj instanceof Integer)
                propType = 0;
            else if (obj instanceof Boolean)
                propType = 8;
            else if (obj instanceof Float)
                propType = 5;
            else if (obj instanceof Double)
                propType = 4;
            else if (obj instanceof byte[])
                propType = 7;
            else if (obj instanceof Long)
                propType = 2;
            else
            {
                // Any other type, such as Short or Character, aborts construction of the whole
                // message.
                throw new RuntimeException(
                    "Message only supports objects of types: string, integer, boolean, byte[], float, double & long. Type '" + obj.getClass().getName() + "' is not supported.");
            }

            this.addValue(obj, propType);
        }
    }

    public final String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("msg.Type = " + this.messageType + "\n");

        for (int i = 0; i < this.values.size(); i++)
        {
            // Each line pairs a value with its type code, for example msg[0] = hi (6) for a
            // String.
            builder.append("msg[" + i + "] = " + this.values.get(i) + " (" + this.types.get(i) + ")\n");
        }

        return builder.toString();
    }
}
