package com.torsanex;

class CreateRoomResultCallback extends Converter.Callback<TorsaNexChannelGenerated.CreateRoomOutput, String> {
    /**
     * Yields the a field of the output unchanged, with no conversion.
     */
    @Override
    public final String a(TorsaNexChannelGenerated.CreateRoomOutput createRoomOutput) {
        return createRoomOutput.a;
    }
}
