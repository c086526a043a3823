/*
 * Package-private interface returning two Dev_MountInfo.DevInfo objects: one internal, one
 * external.
 */
package com.elrario.lib.utils;

interface IDev {
    Dev_MountInfo.DevInfo getInternalInfo();

    Dev_MountInfo.DevInfo getExternalInfo();
}
