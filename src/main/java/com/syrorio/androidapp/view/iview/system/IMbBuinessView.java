/*
 * Declares two callbacks: a phy status change result with its business type, date, log type and
 * guid, and a business selection.
 */
package com.syrorio.androidapp.view.iview.system;

public interface IMbBuinessView {

    void changePhyStatusSuccess(int businessType, long date, int logType, String guid);

    void selBusiness(int business);
}
