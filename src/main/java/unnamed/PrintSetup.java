/*
 * Declares how a page format is supplied and validated, and whether a Pageable or Printable is
 * accepted.
 */
package unnamed;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

public interface PrintSetup {
    PageFormat getPageFormat();

    boolean acceptsPageable(Pageable pages);

    boolean acceptsPrintable(Printable printer);

    PageFormat validatePageFormat(PageFormat format);
}
