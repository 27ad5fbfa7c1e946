/*
 * Presenter for ShapeContent items that also implements Listable and declares no members of its
 * own.
 */
package com.belvino.batterysp.util;

public class ItemList extends BasePresenter2<ShapeContent> implements Listable {

}
