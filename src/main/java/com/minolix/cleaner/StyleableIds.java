/*
 * Holds four public static int arrays of attribute resource ids, each listed in ascending order,
 * so each element keeps a fixed index within its array.
 */
package com.minolix.cleaner;

public final class StyleableIds
{

	public static final int[] circleProgressAttrs =
	{ 0x7f010000,
			0x7f010001,
			0x7f010002,
			0x7f010003,
			0x7f010004
	};

	public static final int[] secondAttrs =
	{ 0x7f01000c,
			0x7f01000d,
			0x7f01000e,
			0x7f01000f
	};

	public static final int[] sdWebViewAttrs =
	{ 0x7f010010
	};

	public static final int[] fourthAttrs =
	{ 0x7f010005,
			0x7f010006,
			0x7f010007,
			0x7f010008,
			0x7f010009,
			0x7f01000a,
			0x7f01000b
	};
}
