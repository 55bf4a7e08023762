/*
 * Declares an abstract base type that adds no members to ItemMapper.
 */
package app.base;

import app.mapping2.ItemMapper;

public abstract class BaseComponent extends ItemMapper {}
