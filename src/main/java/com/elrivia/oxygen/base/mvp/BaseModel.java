/*
 * Marker type that a screen's M type argument must implement.
 */
package com.elrivia.oxygen.base.mvp;

public interface BaseModel {
}
