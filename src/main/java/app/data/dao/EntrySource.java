/*
 * Empty interface that declares no methods; CategoryDaoImpl implements it.
 */
package app.data.dao;

public interface EntrySource {
}
