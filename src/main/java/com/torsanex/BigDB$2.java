/*
 * Converter from a load-my-player-object response to a DatabaseObject built from the returned
 * object's property list.
 */
package com.torsanex;

import java.util.ArrayList;

//enclosing class: BigDB

class BigDB$2 extends Converter.Callback<TorsaNexChannelGenerated.LoadMyPlayerObjectOutput, DatabaseObject>
{
	@Override
	public final Object handleResult(Object result)
	{
		TorsaNexChannelGenerated.BigDBObject databaseObject = ((TorsaNexChannelGenerated.LoadMyPlayerObjectOutput)result).object;
		// A null object field in the response fails here with NullPointerException, before any
		// DatabaseObject is built.
		String key = databaseObject.key;
		ArrayList properties = databaseObject.properties;
		return new DatabaseObject(properties);
	}
}
