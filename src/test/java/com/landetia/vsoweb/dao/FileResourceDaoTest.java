/*
 * Saves a resource holding three bytes under key logo.png in one transaction and reads it back by
 * key in another, comparing the content. An unknown key gives null rather than an exception.
 */
package com.landetia.vsoweb.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.landetia.vsoweb.model.FileResource;

public class FileResourceDaoTest extends AbstractWxDaoTest {

    @Autowired
    private FileResourceDao fileResourceDao;

    @Test
    public void storedContentIsReadBackByKey() throws Exception {
        final FileResource resource = new FileResource();
        resource.setKey("logo.png");
        resource.setContent(new byte[] { 1, 2, 3 });
        tx.run(() -> {
            fileResourceDao.addFileResource(resource);
            return null;
        });
        // assertArrayEquals compares the bytes one by one, while assertEquals on arrays would
        // compare only references.
        assertArrayEquals(new byte[] { 1, 2, 3 }, tx.run(() -> fileResourceDao.getFileResource("logo.png")).getContent());
        assertNull(tx.run(() -> fileResourceDao.getFileResource("missing.png")));
    }
}
