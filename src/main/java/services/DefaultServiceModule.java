/*
 * An empty final implementation of Schema that ServiceRegistry adds to its module list.
 */
package services;

import core.Schema;

public final class DefaultServiceModule implements Schema {
}
