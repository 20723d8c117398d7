package com.landetia.vsoweb.dao;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Base for the JPA DAOs; every helper takes the entity manager explicitly, so subclasses choose
 * which persistence context is used.
 */
public class AbstractJpaDaoImpl {

    /**
     * Save or update with flush will save or update the object specified by objId independent of the size of the transaction.
     *
     * @param objToBePersisted
     *            the object to be persisted.
     * @param objId
     *            the key for the object.
     */
    protected Object saveOrUpdate(final EntityManager aEntityManager, final Object objToBePersisted, final Long objId) {
        // The flush forces pending SQL to run now, so constraint errors surface inside this call
        // rather than at commit.
        Object result = saveOrUpdateWithoutFlush(aEntityManager, objToBePersisted, objId);
        aEntityManager.flush();
        return result;
    }

    protected Object saveOrUpdateWithoutFlush(final EntityManager aEntityManager, final Object objToBePersisted, final Long objId) {
        Object result = null;
        // A null or zero id is treated as a new entity and persisted; any other id is merged. For
        // example, id 0 means insert and id 42 means merge.
        if (objId == null || objId == 0) {
            aEntityManager.persist(objToBePersisted);
            // After persist, the passed instance itself is managed, so it is returned as is. After
            // merge, only the returned copy is managed.
            result = objToBePersisted;
        } else {
            // the merge method inserts object while updating it. The persist
            // method works only if the object
            // is new but it doesn't check the database.
            result = aEntityManager.merge(objToBePersisted);
        }
        return result;
    }

    /**
     * Delete an object.
     *
     * @param objToBeDeleted
     *            the object to be deleted
     */
    protected void delete(final EntityManager aEntityManager, final Object objToBeDeleted) {
        this.deleteWithoutFlush(aEntityManager, objToBeDeleted);
        aEntityManager.flush();
    }

    /**
     * Deletes given collection of objects without flushing entity manager.
     * @param aEntityManager.
     * @param c of objects to be deleted.
     */
    protected void deleteAllWithoutFlush(final EntityManager aEntityManager, final Collection<?> c) {
        // Each element is removed one by one; nothing is flushed, so the deletes run at the next
        // flush or commit.
        Iterator<?> it = c.iterator();
        while (it.hasNext()) {
            deleteWithoutFlush(aEntityManager, it.next());
        }
    }

    /**
     * Delete an object without flush.
     * @param aEntityManager - Entity manager to be set.
     * @param anObjectToBeDeleted Object to be deleted.
     */
    protected void deleteWithoutFlush(final EntityManager aEntityManager, final Object anObjectToBeDeleted) {
        aEntityManager.remove(anObjectToBeDeleted);
    }

    /**
     * Find the object or objects by named query.
     * @param aEntityManager - Entity Manager
     * @param aQueryName - Name of the query.
     * @param aParameterName - Name of the parameter.
     * @param anArgument - parameter values.
     * @return List of Objects.
     */
    protected <T> List<T> findByNamedQueryForParameter(final EntityManager aEntityManager, final String aQueryName, final String aParameterName, final Object anArgument) {
        Object[] arguments = { anArgument };
        String[] paramNames = { aParameterName };
        return findByNamedQuery(aEntityManager, aQueryName, paramNames, arguments);
    }

    /**
     * Find the object or objects by named query with parameters.
     * @param aEntityManager - Entity Manager
     * @param aQueryName - Name of the query.
     * @param aParameterNames - Names of the parameters.
     * @param anArguments - parameter values.
     * @return List of Objects.
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> findByNamedQuery(final EntityManager aEntityManager, final String aQueryName, final String[] aParameterNames,
            final Object[] anArguments) {
        Query queryObject = aEntityManager.createNamedQuery(aQueryName);
        // If either array is null, no parameters are bound. The loop runs over the names array, so
        // a shorter arguments array throws an ArrayIndexOutOfBoundsException.
        if (aParameterNames != null && anArguments != null) {
            for (int i = 0; i < aParameterNames.length; i++) {
                queryObject.setParameter(aParameterNames[i], anArguments[i]);
            }
        }

        return queryObject.getResultList();

    }

}
