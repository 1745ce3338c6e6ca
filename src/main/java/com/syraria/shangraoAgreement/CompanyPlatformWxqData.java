/*
 * Climate packet that uses cmdId as its component id.
 */
package com.syraria.shangraoAgreement;

public class CompanyPlatformWxqData extends CqClimateData {
    /**
     * 以cmdId作为组件id
     */
    @Override
    public void getComponentId() {
        component_id = cmdId;
    }
}
