package com.dorvilin.base.update.entity

import java.io.File

/**
 * Checks existence first; the result of delete is ignored, so a failed delete goes unreported.
 */
fun File.safeDelete(){
    if(exists()){
        delete()
    }
}
