/*
 * An SQLite open helper over ORMLite that creates a fixed set of entity tables when the database
 * is first created, and rebuilds all of them on any version change. Both paths use the same table
 * array, so an entity class added there is created and dropped along with the rest.
 */
package com.bravolor.tool.util.bossonz.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.syrorio.androidapp.domain.bean.DbExistCycleBean;
import com.syrorio.androidapp.domain.bean.DbUserSetingInfoBean;
import com.syrorio.androidapp.modle.MenstruationCycle;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;

import java.sql.SQLException;

/**
 * 数据库帮助类，由 DataContext.init 创建
 * 表结构来自 ORMLite 配置文件（raw 资源）
 */
public class DataHelper extends OrmLiteSqliteOpenHelper {

	/** 应用中所有的数据表 */
	private static final Class<?>[] TABLES = {
			MenstruationModel.class,
			MenstruationCycle.class,
			PregnancyModel.class,
			DbExistCycleBean.class,
			DbUserSetingInfoBean.class
	};

	public DataHelper(Context context, String dataName, int dataVersion, int dataRawConfigId) {
		// Passes a null cursor factory, plus the raw resource id of the ORMLite table config, to
		// the superclass.
		super(context, dataName, null, dataVersion, dataRawConfigId);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				// Tables are created in array order. An SQLException stops the loop and is
				// rethrown unchecked, so opening the database fails instead of continuing with
				// tables missing.
				TableUtils.createTableIfNotExists(connectionSource, table);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			for (Class<?> table : TABLES) {
				// The true flag ignores errors, such as a table that does not exist. Every table
				// is then created again, so an upgrade discards all stored rows.
				TableUtils.dropTable(connectionSource, table, true);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}
}
