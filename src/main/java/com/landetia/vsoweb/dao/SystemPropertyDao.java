/*
 * Declares read, save and delete operations for SystemProperty records, covering lookups by id, by
 * key and for root values, plus a bulk delete that flushes.
 */
package com.landetia.vsoweb.dao;

import com.landetia.vsoweb.model.SystemProperty;

import java.util.List;

public interface SystemPropertyDao {
 
	public abstract SystemProperty getById(Long id);
	
	public abstract List<SystemProperty> getAll();
	
	public abstract List<SystemProperty> getAllRootValues();
	
	public abstract List<SystemProperty> getAllByKey(String key);

	public abstract SystemProperty saveOrUpdate(SystemProperty property);

	public abstract void deleteAllWithFlush(List<SystemProperty> listToDelete);
	
	public abstract void delete(SystemProperty property);
}
