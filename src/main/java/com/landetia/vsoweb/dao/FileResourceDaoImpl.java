package com.landetia.vsoweb.dao;

import com.landetia.vsoweb.model.FileResource;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

/**
 * FileResource Data Access Object implementation.
 */
@Repository("fileResourceDao")
public class FileResourceDaoImpl extends AbstractJpaDaoImpl implements FileResourceDao {

    /**
     * Entity manager.
     */
    @PersistenceContext(unitName = "wx-pu")
    private EntityManager em;

    /**
     * Constant representing query identifier for reading a file resource with the given key,
     * from DB.
     */
    protected static final String FIND_FILE_RESOURCE_FOR_KEY_NQUERY = "FileResource.findByKey";

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.FileResourceDao#getFileResource(java.lang.String)
     */
    @SuppressWarnings("unchecked")
	@Override
    public FileResource getFileResource(final String aKey) {
    	// The first match is taken, so the key is expected to identify at most one resource.
    	List<FileResource> tempResult = findByNamedQueryForParameter(getEm(), FIND_FILE_RESOURCE_FOR_KEY_NQUERY, "aKey", aKey);

        if (!tempResult.isEmpty()) {
            return tempResult.get(0);
        }
        // No file resource found in DB with the given key.
        return null;
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.FileResourceDao#addFileResource(com.landetia.vsoweb.model.FileResource)
     */
    @Override
    public void addFileResource(final FileResource fileResource) {
        // Always persists, with no merge path; adding an already persisted or detached entity
        // fails under JPA rules.
        getEm().persist(fileResource);
    }

    /**
     * Return entity manager instance for current persistence context.
     *
     * @return - the entity manager
     */
    protected EntityManager getEm() {
        // Returns the container-injected entity manager for the "wx-pu" unit.
        return em;
    }
}
