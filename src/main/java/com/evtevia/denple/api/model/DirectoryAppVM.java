/*
 * Serializable view model that pairs one directory with its list of subdirectories. Its identity
 * comes only from the parent directory's id.
 */
package com.evtevia.denple.api.model;

import com.evtevia.denple.api.dtos.DirectoryDTO;

import java.io.Serializable;
import java.util.List;

public class DirectoryAppVM implements Serializable {
    DirectoryDTO directory;
    List<DirectoryDTO> subDirectorys;

    public DirectoryAppVM() {
    }

    public DirectoryDTO getDirectory() {
        return directory;
    }

    public void setDirectory(DirectoryDTO directory) {
        this.directory = directory;
    }

    public List<DirectoryDTO> getSubDirectorys() {
        return subDirectorys;
    }

    public void setSubDirectorys(List<DirectoryDTO> subDirectorys) {
        this.subDirectorys = subDirectorys;
    }

    /**
     * Equality and hashing use only directory.getId(). Two instances with the same directory id
     * but different subdirectory lists are therefore equal and collapse to one entry in a set or
     * map.
     */
    @Override
    public boolean equals(Object o) {
        DirectoryAppVM item = (DirectoryAppVM) o;
        return directory.getId().equals(item.getDirectory().getId());
    }

    @Override
    public int hashCode() {
        return directory.getId().hashCode();
    }
}
