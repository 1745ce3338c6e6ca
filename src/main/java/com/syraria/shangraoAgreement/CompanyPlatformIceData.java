/*
 * Ice packet whose component id is set to cmdId.
 */
package com.syraria.shangraoAgreement;

public class CompanyPlatformIceData extends DaoXianIceData {
        /**
         * 以cmdId作为组件id
         */
        @Override
        public void getComponentId() {
            component_id = cmdId;
        }
}
