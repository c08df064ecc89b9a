/*
 * Subtype of ClassNamesProvider that adds no members of its own.
 */
package com.mivorio.dev677622.app711836;

public interface ClassNamesArrayProvider extends ClassNamesProvider{
}
