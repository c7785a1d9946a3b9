/*
 * Lists icon images by relative resource path. Each constant exposes its path through ImageSource,
 * so callers can locate the image without knowing its file location.
 */
package images;

public enum ImageConstants
	implements ImageSource {
	
	AddIcon("images/openicon/16x16/actions/list-add-4.png"),
	ArrowDownIcon("images/openicon/16x16/actions/arrow-down-2.png"),
	ArrowLeftIcon("images/openicon/16x16/actions/arrow-left-2.png"),
	ArrowRightIcon("images/openicon/16x16/actions/arrow-right-2.png"),
	ArrowUpIcon("images/openicon/16x16/actions/arrow-up-2.png"),
	DocumentPreview("images/openicon/16x16/actions/document-preview.png"),
	ExitClientIcon("images/openicon/16x16/actions/application-exit-5.png"),
	ReloadIcon("images/eclipse/16x16/update.gif"),
	SaveIcon("images/openicon/16x16/actions/document-save-5.png"),
	VerifyIcon("images/openicon/16x16/status/mail-signed-verified-2.png"),
	EditClearIcon("images/openicon/16x16/actions/edit-clear-2.png"),
	ZntLogo("images/pac/znt_logo_solo_RGB_96_dpi_207_pixel.png");

	/**
	 * Fixed per constant at declaration. getResourcePath is final, so no constant overrides how
	 * the path is returned.
	 */
	private final String _resourcePath;
	
	ImageConstants(String resourcePath) {
		_resourcePath = resourcePath;
	}

	public final String getResourcePath() {
		return _resourcePath;
	}

}
