/*
 * Wraps ORMLite DAO calls for any entity class in methods that catch SQLException, print it, and
 * return false, 0 or null instead of throwing. A static DataHelper is built once by init, and each
 * instance takes its connection source and writable SQLiteDatabase from it, so init must run
 * before the constructor. Each method creates its DAO from the entity class on every call. The
 * batch and bulk-delete methods wrap their work in beginTransaction, commit and rollback, which
 * drive the SQLiteDatabase transaction directly.
 */
package com.bravolor.tool.util.bossonz.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 此类需要使用者在Application类内调用DataContext.init(xxxx)进行初始化
 * 其他代码只需要调用DataContext类中相应的方法即可
 *
 */
public class DataContext {

	/**
	 * Shared by all instances and set only once by init.
	 */
	private static DataHelper sDataHelper = null;
	private final SQLiteDatabase db;
	private final ConnectionSource connectionSource;

	public static void init(Context context,String dataName,int dataVersion,int dataRawConfigId) {
		// Only the first call builds the helper; a later call keeps the existing one, even if it
		// passes a different name or version.
		if (null == sDataHelper) {
			sDataHelper = new DataHelper(context, dataName, dataVersion,dataRawConfigId);
		}
	}

	/**
	 * If init has not run, sDataHelper is still null and this constructor throws
	 * NullPointerException.
	 */
	public DataContext() {
		connectionSource = sDataHelper.getConnectionSource();
		db = sDataHelper.getWritableDatabase();
	}

	/**
	 * 根据实体类型和实体Id判断数据是否存在
	 * @param dataId Id值
	 * @param dataClass 实体类
	 * @return true-数据库中存在
	 */
	public <T, D> boolean isExists(D dataId, Class<T> dataClass) {
		// Returns false both when the id is absent and when the DAO call fails, so a caller cannot
		// tell the two apart.
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			return dao.idExists(dataId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public <T, D> boolean add(T data, Class<T> dataClass) {
		boolean ret = true;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			// create returns the number of rows inserted, and any count other than 1 is reported
			// as failure.
			int createResult = dao.create(data);
			if (createResult != 1)
				ret = false;
		} catch (SQLException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public <T, D> boolean add(final List<T> datas, final Class<T> dataClass) {
		// When CollectsUtil.isEmpty reports the list as empty, the method returns false without
		// touching the database.
		if (!CollectsUtil.isEmpty(datas)) {
			beginTransaction();
			try {
				final Dao<T, D> dao = DaoManager.createDao(connectionSource,
						dataClass);
				// callBatchTasks runs all the inserts inside the outer transaction. An exception
				// from any create stops the loop, rolls back the rows already inserted by this
				// call, and returns false.
				dao.callBatchTasks(new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						for (T data : datas) {
							dao.create(data);
						}
						return null;
					}
				});
				commit();
				return true;
			} catch (Exception e) {
				rollback();
				e.printStackTrace();
			}
		}
		return false;
	}

	public <T, D> boolean add(final T[] datas, final Class<T> dataClass) {
		// Unlike the list overload, only null is rejected; an empty array opens and commits an
		// empty transaction and returns true.
		if(datas != null) {
			beginTransaction();
			try {
				final Dao<T, D> dao = DaoManager.createDao(connectionSource,
						dataClass);
				dao.callBatchTasks(new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						for (T data : datas) {
							dao.create(data);
						}
						return null;
					}
				});
				commit();
				return true;
			} catch (Exception e) {
				rollback();
				e.printStackTrace();
			}
		}
		return false;
	}

	public <T, D> boolean addIfNotExists(T data, Class<T> dataClass) {
		boolean ret = true;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			// createIfNotExists inserts only when no row has the entity's id yet; an existing row
			// is left untouched and still counts as success.
			dao.createIfNotExists(data);
		} catch (SQLException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public <T, D> boolean addIfNotExists(List<T> datas, Class<T> dataClass) {
		if (!CollectsUtil.isEmpty(datas)) {
			beginTransaction();
			try {
				Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
				// Rows are created one at a time inside the transaction, so a SQLException rolls
				// back the inserts this call has already made.
				for (T data : datas) {
					dao.createIfNotExists(data);
				}
				commit();
				return true;
			} catch (SQLException e) {
				rollback();
				e.printStackTrace();
			}
		}
		return false;
	}

	public <T, D> boolean addIfNotExists(T[] datas, Class<T> dataClass) {
		boolean flag = false;
		if (!CollectsUtil.isEmpty(datas)) {
			beginTransaction();
			try {
				Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
				for (T data : datas) {
					dao.createIfNotExists(data);
				}
				// flag is set only after the loop finishes, so a failure at any element leaves it
				// false.
				flag = true;
				commit();
			} catch (SQLException e) {
				rollback();
				flag = false;
				e.printStackTrace();
			}
		}
		return flag;
	}

	public <T, D> boolean addOrUpdate(T data, Class<T> dataClass) {
		boolean ret = true;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			// createOrUpdate updates the row whose id matches the entity, and inserts the entity
			// when no row matches.
			dao.createOrUpdate(data);
		} catch (SQLException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public <T, D> boolean addOrUpdate(List<T> datas, Class<T> dataClass) {
		if (!CollectsUtil.isEmpty(datas)) {
			beginTransaction();
			try {
				Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
				for (T data : datas) {
					dao.createOrUpdate(data);
				}
				commit();
				return true;
			} catch (SQLException e) {
				rollback();
				e.printStackTrace();
			}
		}
		return false;
	}

	public <T, D> boolean addOrUpdate(T[] datas, Class<T> dataClass) {
		boolean flag = false;
		if (!CollectsUtil.isEmpty(datas)) {
			beginTransaction();
			try {
				Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
				for (T data : datas) {
					dao.createOrUpdate(data);
				}
				// flag becomes true only once every element has been processed; it stays false for
				// an empty array or when an exception occurs.
				flag = true;
				commit();
			} catch (SQLException e) {
				e.printStackTrace();
				rollback();
			}
		}
		return flag;
	}

	public <T, D> boolean delete(T data, Class<T> dataClass) {
		boolean ret = true;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			// Returns true whenever no exception is thrown, even if no row matched and nothing was
			// deleted.
			dao.delete(data);
		} catch (SQLException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public <T, D> int delete(Class<T> dataClass, PreparedDelete<T> preparedDelete) {
		int num = 0;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			// Returns the number of rows the prepared statement removed, or 0 on error, so 0 does
			// not distinguish a failure from a statement with no matches.
			num = dao.delete(preparedDelete);
		} catch (SQLException e) {
			num = 0;
			e.printStackTrace();
		}
		return num;
	}

	public <T, D, K extends D> boolean deleteById(D id, Class<T> dataClass) {
		boolean ret = true;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			// Like delete, this reports success whether or not a row had this id.
			dao.deleteById(id);
		} catch (SQLException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public <T, D> boolean update(T data, Class<T> dataClass) {
		boolean ret = true;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			// dao.update finds the row by the entity's id and discards the changed-row count, so
			// true only means no exception was thrown.
			dao.update(data);
		} catch (SQLException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public <T, D, K extends D> T queryById(Class<T> dataClass, D id) {
		T result = null;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			// Returns null both when no row has this id and when the query fails.
			result = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	public <T, D> List<T> queryForAll(Class<T> dataClass) {
		List<T> results = null;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			// On failure the result is null rather than an empty list, so callers must check for
			// null.
			results = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return results;
	}

	public <T, D> List<T> queryByEq(Class<T> dataClass, String field,
			Object value) {
		List<T> results = null;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			// A null result means the query failed, while an empty list means no row matched the
			// value.
			results = dao.queryForEq(field, value);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return results;
	}

	public <T, D> List<T> queryByEq(Class<T> dataClass,
			Map<String, Object> filedValueMap) {
		List<T> results = null;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			// Every map entry must match, because ORMLite joins the field conditions with AND.
			results = dao.queryForFieldValues(filedValueMap);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * 根据实体类型删除所有数据
	 * @param dataClass
	 */
	public <T, D> void deleteForAll(Class<T> dataClass) {
		try {
			// The transaction opens before the DAO is created, so even a failure in createDao
			// reaches rollback and the transaction is closed. With no where clause, the delete
			// removes every row of the table.
			beginTransaction();
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			dao.deleteBuilder().delete();
			commit();
		} catch (SQLException e) {
			rollback();
			e.printStackTrace();
		}
	}


	/**
	 * 删除表中符合特定条件的数据
	 * @param whereMap key表示等号左边的字段名,value表示等号右边的字段值
	 *                 字段之间会使用 and 连接
	 */
	public <T,D> void deleteForAll(Map<String,Object> whereMap,Class<T> dataClass){
		try {
			beginTransaction();
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			DeleteBuilder<T, D> deleteBuilder = dao.deleteBuilder();
			// With a null or empty whereMap no where clause is added, and the whole table is
			// cleared.
			if(whereMap != null && whereMap.size() > 0) {
				Where<T, D> where = deleteBuilder.where();
				int i = 0;
				Iterator<Map.Entry<String,Object>> iterator = whereMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String,Object> item = iterator.next();
					// The first entry starts the where clause and each later entry is chained with
					// and(). For example, {a=1, b=2} gives a = 1 AND b = 2, in the map's iteration
					// order.
					if(i == 0) {
						where.eq(item.getKey(),item.getValue());
					}else{
						where.and().eq(item.getKey(),item.getValue());
					}
					i++;
				}
			}
			deleteBuilder.delete();
			commit();
		} catch (SQLException e) {
			rollback();
			e.printStackTrace();
		}
	}

	public <T,D> List<String[]> queryBySql(Class<T> dataClass,String sql) {
		List<String[]> results = null;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			// Each result row comes back as a String array of its column values; dataClass only
			// chooses which DAO runs the raw SQL.
			GenericRawResults<String[]> rawResults = dao.queryRaw(sql);
			results = rawResults.getResults();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return results;
	}

	// 高级查询
	public <T, D> List<T> query(Class<T> dataClass,
			PreparedQuery<T> preparedQuery) {
		// Returns the entities that match preparedQuery, such as one built by
		// createQueryTuilder(dataClass) and prepared; returns null on failure.
		List<T> results = null;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			results = dao.query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return results;
	}

	//高级更新
	public <T, D> int query(Class<T> dataClass,
			PreparedUpdate<T> preparedUpdate) {
		// Although this overload is also named query, it runs an update and returns the number of
		// rows changed, or 0 on failure.
		int result = 0;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			result = dao.update(preparedUpdate);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	//查询实体的个数
	public <T, D> long countof(Class<T> dataClass) {
		// Returns 0 both for an empty table and on failure.
		long result = 0;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			result = dao.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	//按条件查询实体的个数
	public <T, D> long countof(Class<T> dataClass, PreparedQuery<T> preparedQuery) {
		// ORMLite requires the query builder to have had setCountOf(true) before this
		// preparedQuery was prepared. Without it, the call fails and this method returns 0.
		long result = 0;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			result = dao.countOf(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	//获取QueryBuilder
	public <T, D> QueryBuilder<T, D> createQueryTuilder(Class<T> dataClass) {
		// Returns null if the DAO cannot be created; createDeleteBuilder and createUpdateBuilder
		// below behave the same way.
		QueryBuilder<T, D> result = null;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			result = dao.queryBuilder();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	//获取DeleteBuilder
	public <T, D> DeleteBuilder<T, D> createDeleteBuilder(Class<T> dataClass) {
		DeleteBuilder<T, D> result = null;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			result = dao.deleteBuilder();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	//获取UpdateBuilder
	public <T, D> UpdateBuilder<T, D> createUpdateBuilder(Class<T> dataClass) {
		UpdateBuilder<T, D> result = null;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			result = dao.updateBuilder();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 执行SQL语句
	 */
	public <T, D> int executeSql(String sql, Class<T> dataClass) {
		int num = 0;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			// executeRawNoArgs runs the statement without bound arguments; the count it reports is
			// returned, or 0 when it fails.
			num = dao.executeRawNoArgs(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * 根据实体类型以及实体中的字段查询指定字段的所有数据,指定的字段返回的值不重复
	 */
	public <T,D> List<T> querySelectColumn(Class<T> dataClass,Map<String,Object> whereMap,String... columns) {
		List<T> results = null;
		try {
			Dao<T, D> dao = DaoManager.createDao(connectionSource, dataClass);
			QueryBuilder<T, D> builder = dao.queryBuilder();
			// Only the named columns are filled in the returned entities, and distinct drops rows
			// whose selected values repeat. For example, selecting city over rows with A, A and B
			// yields two entities.
			builder.distinct().selectColumns(columns);
			if(whereMap != null && whereMap.size() > 0) {
				Where<T, D> where = builder.where();
				int i = 0;
				Iterator<Map.Entry<String,Object>> iterator = whereMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String,Object> item = iterator.next();
					if(i == 0) {
						where.eq(item.getKey(),item.getValue());
					}else{
						where.and().eq(item.getKey(),item.getValue());
					}
					i++;
				}
			}
			results = builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return results;
	}

    /**
     * 开始事务
     */
	public void beginTransaction(){
		// Each call must be paired with one commit or rollback on the same thread. SQLiteDatabase
		// transactions nest, and an inner transaction ended without success makes the outer one
		// roll back.
		db.beginTransaction();
	}

    /**
     * 提交事务
     */
	public void commit(){
		// Marking success first makes endTransaction commit; without that step, the changes would
		// be rolled back.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

    /**
     * 回滚事务
     */
	public void rollback(){
		// Ending without setTransactionSuccessful discards every change made since
		// beginTransaction.
		db.endTransaction();
	}
}
