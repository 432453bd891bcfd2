/*
 * Stand-in for activeandroid's Model: the protocol beans extend it and keep their own fields;
 * nothing in the app stores them in a database.
 */
package com.external.activeandroid;

public abstract class Model {
}
