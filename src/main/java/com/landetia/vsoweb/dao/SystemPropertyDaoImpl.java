/*
 * Stores system properties, which form a parent and child tree, through JPA named queries and
 * inherited save and delete helpers. Each read calls populateRelationships() on the entities it
 * returns. The single delete works through the tree recursively without flushing, and
 * deleteAllWithFlush deletes a list this way and then flushes once at the end.
 */
package com.landetia.vsoweb.dao;

import com.landetia.vsoweb.model.SystemProperty;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

@Repository("systemPropertyDao")
public class SystemPropertyDaoImpl extends AbstractJpaDaoImpl implements SystemPropertyDao {

	@PersistenceContext(unitName = "wx-pu")
	private EntityManager em;

	protected static final String FIND_ALL_SYSTEM_PROPERTIES_NQUERY = "SystemProperty.findAllSystemProperties";
	protected static final String FIND_SYSTEM_PROPERTY_FOR_ID_NQUERY = "SystemProperty.findSystemPropertyForId";
	protected static final String FIND_SYSTEM_PROPERTIES_FOR_KEY_NQUERY = "SystemProperty.findSystemPropertiesForKey";
	protected static final String FIND_ALL_ROOT_SYSTEM_PROPERTIES_NQUERY = "SystemProperty.findAllRootSystemProperties";

	@Override
	public SystemProperty getById(Long id) {

		List<SystemProperty> systemProperties = findByNamedQueryForParameter(getEm(),
				SystemPropertyDaoImpl.FIND_SYSTEM_PROPERTY_FOR_ID_NQUERY, "anId", id);

		// Only the first match is used; its relationships are populated before it is returned, and
		// no match gives null.
		if (!systemProperties.isEmpty()) {
			SystemProperty tempProp = systemProperties.get(0);
			tempProp.populateRelationships();
			return tempProp;
		}

		return null;
	}

	@Override
	public SystemProperty saveOrUpdate(SystemProperty property) {
		// A null property is ignored and null is returned; otherwise it is saved without a flush
		// and the same instance is returned.
		if (property != null) {
			super.saveOrUpdateWithoutFlush(getEm(), property, property.getId());
			return property;
		}
		return null;
	}

	@Override
	public List<SystemProperty> getAll() {

		List<SystemProperty> systemProperties = findByNamedQuery(getEm(),
				SystemPropertyDaoImpl.FIND_ALL_SYSTEM_PROPERTIES_NQUERY, null, null);
		populateRelationships(systemProperties);
		return systemProperties;
	}

	@Override
	public List<SystemProperty> getAllByKey(String key) {
		List<SystemProperty> systemProperties = findByNamedQueryForParameter(getEm(),
				SystemPropertyDaoImpl.FIND_SYSTEM_PROPERTIES_FOR_KEY_NQUERY, "aKey", key);
		populateRelationships(systemProperties);
		return systemProperties;
	}

	@Override
	public List<SystemProperty> getAllRootValues() {

		List<SystemProperty> systemProperties = findByNamedQuery(getEm(),
				SystemPropertyDaoImpl.FIND_ALL_ROOT_SYSTEM_PROPERTIES_NQUERY, null, null);
		populateRelationships(systemProperties);
		return systemProperties;
	}

	@Override
    public void deleteAllWithFlush(List<SystemProperty> aProperties)
    {
     
        // Loops over a copy, so deleting each entry, which changes parent and child lists, cannot
        // disturb the loop; the single flush after the loop sends all the deletes together.
        for(SystemProperty aProp: new ArrayList<SystemProperty>(aProperties)) {
        	delete(aProp);
        }

        getEm().flush();
    }
	
	
	@Override
	public void delete(SystemProperty property) {
		// No flush here; deleteAllWithFlush() flushes after deleting
		ArrayList<SystemProperty> tempProperties = new ArrayList<SystemProperty>(property.getChildProperties());
		// Works on a copy of the children because removeProperty changes the child list. Each
		// child is unlinked and then deleted recursively, so a chain A to B to C is deleted in the
		// order C, B, A.
		for (SystemProperty prop : tempProperties) {
			property.removeProperty(prop);
			delete(prop);
		}

		// Unlinks the property from its parent, so the parent does not keep a reference to the
		// deleted property.
		if (property.getParentProperty() != null) {
			property.getParentProperty().removeProperty(property);
		}

		super.deleteWithoutFlush(getEm(), property);
	}

	/**
	 * Calls populateRelationships() on each entity in the list; an empty list does nothing.
	 */
	public void populateRelationships(List<SystemProperty> properties) {

		for (SystemProperty property : properties) {
			property.populateRelationships();
		}
	}

	protected EntityManager getEm() {
		return em;
	}

}
