/*
 * Callbacks for changing and selecting a pay group, showing a message and closing.
 */
package unnamed;

import com.brinedor.paymodel.AppPayGroup;

public interface PayMainListener {
    void onGroupChanged(AppPayGroup group);

    void onMessage(String message);

    void onClose();

    void onGroupSelected(AppPayGroup group);
}
