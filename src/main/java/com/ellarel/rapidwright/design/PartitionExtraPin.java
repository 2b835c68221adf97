package com.ellarel.rapidwright.design;

/**
 * A pin record of an XDEF partition-pin section (version 5 and later): a pin of an instance,
 * with the members of {@link PartitionInstPin}.
 */
public class PartitionExtraPin extends PartitionInstPin {
}
