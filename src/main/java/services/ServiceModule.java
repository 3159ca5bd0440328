/*
 * An empty interface that extends Schema and adds no members of its own.
 */
package services;

import core.Schema;

public interface ServiceModule extends Schema {
}
