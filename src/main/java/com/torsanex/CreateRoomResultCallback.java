/*
 * Converter callback that turns a create-room output into a String by returning its a field; any
 * other object passed in fails the cast.
 */
package com.torsanex;

class CreateRoomResultCallback extends Converter.Callback<TorsaNexChannelGenerated.CreateRoomOutput, String> {
    @Override
    public final Object handleResult(Object createRoomOutput) {
        return ((TorsaNexChannelGenerated.CreateRoomOutput) createRoomOutput).a;
    }
}
