/*
 * Converter callback declared to map a list-rooms output to a RoomInfo array; its method a reads
 * the output's a list first.
 */
package com.torsanex;

import java.util.ArrayList;

class ListRoomsResultCallback extends Converter.Callback<TorsaNexChannelGenerated.ListRoomsOutput, RoomInfo[]> {
    @Override
    public final RoomInfo[] a(TorsaNexChannelGenerated.ListRoomsOutput listRoomsOutput) {
        final ArrayList arrayList = listRoomsOutput.a;
        throw new NullPointerException();
    }
}
