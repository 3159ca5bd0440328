/*
 * Converter for a delete-index-range response with a Void result; it casts the response and
 * returns null.
 */
package com.torsanex;

//enclosing class: BigDB

class BigDB$10 extends Converter.Callback<TorsaNexChannelGenerated.DeleteIndexRangeOutput, Void>
{
	@Override
	public final Object handleResult(Object result)
	{
		TorsaNexChannelGenerated.DeleteIndexRangeOutput deleteIndexRangeOutput = (TorsaNexChannelGenerated.DeleteIndexRangeOutput)result;
		return null;
	}
}
