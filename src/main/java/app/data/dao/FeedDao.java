/*
 * Empty interface that declares no methods; FeedDaoImpl implements it.
 */
package app.data.dao;

public interface FeedDao {
}
