/*
 * Response wrapper extending JsonResult whose result holds a single AlterChagedEntity, which is
 * null until set.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.AlterChagedEntity;

public class AlterChagedResult extends JsonResult {
    private AlterChagedEntity result ;
    public AlterChagedEntity getResult(){
        return result ;
    }
    public void  setResult(AlterChagedEntity result){
        this.result =result ;
    }
}
