/*
 * Callback fired when the chosen location changes.
 */
package com.sytaro.utils;

public interface LocationChangeListener {

	void onChange(boolean isChange);

}
