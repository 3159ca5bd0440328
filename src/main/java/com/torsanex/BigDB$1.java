/*
 * Converter from a create-objects response to one DatabaseObject. That object's key is read only
 * when the response holds exactly one object. Otherwise the converter returns null.
 */
package com.torsanex;

// enclosing class: BigDB

class BigDB$1 extends Converter.Callback<TorsaNexChannelGenerated.CreateObjectsOutput, DatabaseObject>
{
	@Override
	public final Object handleResult(Object result)
	{
		TorsaNexChannelGenerated.CreateObjectsOutput createObjectsOutput = (TorsaNexChannelGenerated.CreateObjectsOutput)result;
		if (createObjectsOutput.objects.size() == 1) {
			String key = ((TorsaNexChannelGenerated.BigDBObject)createObjectsOutput.objects.get(0)).key;
			throw null;
		}
		return null;
	}
}
