/*
 * Declares forty constants, Flag_1 through Flag_40, whose ordinals run from 0 to 39 in declaration
 * order.
 */
package com.zenvonia.clashofclans.config;

public enum Flag {
	Flag_1,
	Flag_2,
	Flag_3,
	Flag_4,
	Flag_5,
	Flag_6,
	Flag_7,
	Flag_8,
	Flag_9,
	Flag_10,
	Flag_11,
	Flag_12,
	Flag_13,
	Flag_14,
	Flag_15,
	Flag_16,
	Flag_17,
	Flag_18,
	Flag_19,
	Flag_20,
	Flag_21,
	Flag_22,
	Flag_23,
	Flag_24,
	Flag_25,
	Flag_26,
	Flag_27,
	Flag_28,
	Flag_29,
	Flag_30,
	Flag_31,
	Flag_32,
	Flag_33,
	Flag_34,
	Flag_35,
	Flag_36,
	Flag_37,
	Flag_38,
	Flag_39,
	Flag_40
}
