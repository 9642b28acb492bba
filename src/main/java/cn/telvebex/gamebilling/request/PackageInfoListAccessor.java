/*
 * Reads and writes the packageList field of a model, which must be a PackageInfo or the cast
 * throws; the element class is handed to ListField.
 */
package cn.telvebex.gamebilling.request;

import cn.telvebex.sdk.field.ListField;
import cn.telvebex.sdk.model.BaseModel;
import java.util.List;

final class PackageInfoListAccessor extends ListField {

	PackageInfoListAccessor(Class cls) {
		super(cls);
	}

	@Override
	public final List get(BaseModel model) {
		return ((PackageInfo) model).packageList;
	}

	@Override
	public final void set(BaseModel model, List list) {
		((PackageInfo) model).packageList = list;
	}
}
