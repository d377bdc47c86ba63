/*
 * Declares a parameterless phy status change result and a callback for the selected business type.
 */
package com.syrorio.androidapp.view.iview.system;

public interface IRegisterSuccessView {

    void changePhyStatusSuccess();

    void selBusiness(int businessType);

}
