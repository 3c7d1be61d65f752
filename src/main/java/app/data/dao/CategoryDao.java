/*
 * Empty interface that declares no methods; CategoryDaoImpl implements it, next to EntrySource.
 */
package app.data.dao;

public interface CategoryDao {
}
