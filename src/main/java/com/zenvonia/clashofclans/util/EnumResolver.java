/*
 * Resolves an enum constant by its exact name with Enum.valueOf, which throws
 * IllegalArgumentException when no constant matches.
 */
package com.zenvonia.clashofclans.util;

import com.b.a.a.h;

final class EnumResolver implements h {
	@Override
	public <T extends Enum<T>> T a(Class<T> enumType,
			String enumConstant) {
		return Enum.valueOf(enumType, enumConstant);
	}
}
