/*
 * Declares an empty class with no fields or methods.
 */
package com.GalvoVel.gui.shop;

public class ShopSlot
{
}
