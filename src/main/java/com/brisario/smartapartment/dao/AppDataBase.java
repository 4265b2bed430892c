/*
 * Declares the Room database with one entity table, at schema version 1 without schema export, and
 * exposes its single DAO.
 */
package com.brisario.smartapartment.dao;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import app.expand.db.GyExpandBean;
import app.expand.db.GyExpandDao;

@Database(entities = {GyExpandBean.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase
{
	public abstract GyExpandDao getGyExpandDao();
}
