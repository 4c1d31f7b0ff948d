/*
 * Builds a ShaderProgram from a vertex file and a fragment file, both named in a single asset
 * name. load splits that name, resolves each part through this loader's resolver, and refuses to
 * return a program that did not compile.
 */
package com.GalvoVel.utils.shaderloader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * AssetManager loader for ShaderPrograms; the asset name is "vertexPath+fragmentPath".
 */
public class ShaderLoader extends SynchronousAssetLoader<ShaderProgram, AssetLoaderParameters<ShaderProgram>>
{
	public ShaderLoader(FileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public ShaderProgram load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters<ShaderProgram> parameter)
	{
		// The '+' is escaped because split takes a regex. For example, "s.vert+s.frag" splits into
		// "s.vert" and "s.frag". The name must contain a '+', or there is no second part.
		String[] paths = fileName.split("\\+");
		ShaderProgram program = new ShaderProgram(resolve(paths[0]), resolve(paths[1]));
		// On a failed compile, the exception carries the GL log, so the AssetManager reports why
		// the shader was rejected.
		if (!program.isCompiled())
			throw new GdxRuntimeException("Shader " + fileName + " does not compile: " + program.getLog());
		return program;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<ShaderProgram> parameter)
	{
		return null;
	}
}
