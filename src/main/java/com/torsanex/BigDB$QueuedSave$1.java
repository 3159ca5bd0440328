package com.torsanex;

// enclosing class: BigDB$QueuedSave

class BigDB$QueuedSave$1 extends TorsaNexChannelGenerated.BigDBChangeset
{
}
