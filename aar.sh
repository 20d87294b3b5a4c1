#!/bin/sh
# The Android libraries (.aar) in the build; the pom runs it before compiling as
#   sh aar.sh TARGET AAPT-COMMAND...
# Each .aar that dependency:copy-dependencies put into TARGET/aar is unpacked beside itself and its
# classes.jar (and libs/*.jar) into TARGET/classes, where javac and the tests find them. Then the aapt
# command runs with every library's res/ as an overlay and the package of every library that has
# resources added to its --extra-packages, so each library's R class exists, with the app's ids.
set -e
target=$1; shift
packages=
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qo "$jar" -d "$target/classes"
  done
  [ ! -d "$dir/res" ] || set -- "$@" -S "$dir/res"
  [ ! -s "$dir/R.txt" ] || packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
for arg; do # the arguments once round, the packages added after --extra-packages
  shift; [ "$prev" != --extra-packages ] || arg=$arg$packages; set -- "$@" "$arg"; prev=$arg
done
exec "$@" --auto-add-overlay
