/*
 * Empty interface that declares no methods; EntrySearchDaoImpl implements it.
 */
package app.data.dao;

public interface EntrySearchDao {
}
