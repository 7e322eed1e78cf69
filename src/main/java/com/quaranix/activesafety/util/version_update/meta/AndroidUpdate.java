package com.quaranix.activesafety.util.version_update.meta;

import android.content.Context;

/**
 * Define un contrato de una clase que puede realizar cambios y actualizar una versión de la aplicación.
 */
public interface AndroidUpdate
{
	/**
	 * Devuelve el código de la versión que esta clase sabe actualizar.
	 */
	int getTargetVersion();
	
	/**
	 * Aquí se aloja el código específico de la actualización.
	 */
	void doUpdate( Context context );
}
